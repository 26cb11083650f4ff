package com.yandex.passport.social.facebook;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int passport_facebook_scopes;

        static {
            passport_facebook_scopes = 2130903046;
        }

        private array() {
        }
    }

    public static final class string {
        public static final int facebook_app_id = 2132017492;
        public static final int passport_process_name = 2132018212;

        private string() {
        }
    }

    public static final class style {
        public static final int Transparent = 2132083782;

        private style() {
        }
    }
}
