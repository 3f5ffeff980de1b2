package de.tordato.androidlibrary;

public final class R
{
	private R()
	{
	}

	public static final class layout
	{
		private layout()
		{
		}

		public static final int activity_main = 0x7F020000;
		public static final int video_activity = 0x7F020001;
	}

	public static final class id
	{
		private id()
		{
		}

		public static final int video_view = 0x7F030001;
	}
}
