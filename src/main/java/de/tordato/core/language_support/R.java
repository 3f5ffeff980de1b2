package de.tordato.core.language_support;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int language_support_dummy = 0x7f04000b;
    }
}
