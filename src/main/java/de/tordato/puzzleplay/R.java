package de.tordato.puzzleplay;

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

		public static final int unitySurfaceView = 0x7F010000;
		public static final int video_view = 0x7F010001;
	}

	public static final class mipmap
	{
		private mipmap()
		{
		}

		public static final int app_icon = 0x7F030000;
		public static final int app_icon_round = 0x7F030001;
	}

	public static final class string
	{
		private string()
		{
		}

		public static final int app_name = 0x7F040009;
		public static final int game_view_content_description = 0x7F04000A;
		public static final int LOADING = 0x7F040005;
		public static final int EXTERNAL_WRITE_PERMISSION_LACK = 0x7F040003;
		public static final int INVALID_URL = 0x7F040004;
		public static final int SAVE_IMAGE = 0x7F040007;
		public static final int CHOOSE_IMAGE = 0x7F040001;
		public static final int AUTH_REQUIRE_TITLE = 0x7F040000;
		public static final int USERNAME = 0x7F040008;
		public static final int PASSWORD = 0x7F040006;
		public static final int DOWNLOAD_STARTED = 0x7F040002;
		public static final int language_support_dummy = 0x7F04000B;
	}

	public static final class style
	{
		private style()
		{
		}

		public static final int BaseUnityTheme = 0x7F050000;
		public static final int UnityThemeSelector_Translucent = 0x7F050002;
		public static final int UnityThemeSelector = 0x7F050001;
	}
}
