package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int cardBackgroundColor = 2130903174;

        public static final int cardCornerRadius = 2130903175;

        /**
         * <p>Corresponds to <code>cardElevation</code>.
         *
         * @attr name cardElevation
         */
        public static final int cardElevation = 2130903176;

        /**
         * <p>Corresponds to <code>cardMaxElevation</code>.
         *
         * @attr name cardMaxElevation
         */
        public static final int cardMaxElevation = 2130903178;

        public static final int cardPreventCornerOverlap = 2130903179;

        public static final int cardUseCompatPadding = 2130903180;

        public static final int cardViewStyle = 2130903181;

        /**
         * <p>Corresponds to <code>contentPadding</code>.
         *
         * @attr name contentPadding
         */
        public static final int contentPadding = 2130903269;

        /**
         * <p>Corresponds to <code>contentPaddingBottom</code>.
         *
         * @attr name contentPaddingBottom
         */
        public static final int contentPaddingBottom = 2130903270;

        /**
         * <p>Corresponds to <code>contentPaddingLeft</code>.
         *
         * @attr name contentPaddingLeft
         */
        public static final int contentPaddingLeft = 2130903271;

        /**
         * <p>Corresponds to <code>contentPaddingRight</code>.
         *
         * @attr name contentPaddingRight
         */
        public static final int contentPaddingRight = 2130903272;

        /**
         * <p>Corresponds to <code>contentPaddingTop</code>.
         *
         * @attr name contentPaddingTop
         */
        public static final int contentPaddingTop = 2130903273;
    }

    public static final class color {
        private color() {
        }

        public static final int cardview_dark_background = 2131034155;

        public static final int cardview_light_background = 2131034156;

        public static final int cardview_shadow_end_color = 2131034157;

        public static final int cardview_shadow_start_color = 2131034158;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int cardview_compat_inset_shadow = 2131099736;

        public static final int cardview_default_elevation = 2131099737;

        public static final int cardview_default_radius = 2131099738;
    }

    public static final class style {
        private style() {
        }

        public static final int Base_CardView = 2131820560;

        public static final int CardView = 2131820790;

        public static final int CardView_Dark = 2131820791;

        public static final int CardView_Light = 2131820792;
    }

    public static final class styleable {
        private styleable() {
        }

        /**
         * Attributes that can be used with a CardView.
         *
         * <p>Includes the following attributes:</p>
         *
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #CardView_android_minWidth android:minWidth}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_android_minHeight android:minHeight}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardBackgroundColor cardBackgroundColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardCornerRadius cardCornerRadius}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardElevation cardElevation}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardMaxElevation cardMaxElevation}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardPreventCornerOverlap cardPreventCornerOverlap}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardUseCompatPadding cardUseCompatPadding}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_contentPadding contentPadding}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_contentPaddingBottom contentPaddingBottom}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_contentPaddingLeft contentPaddingLeft}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_contentPaddingRight contentPaddingRight}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_contentPaddingTop contentPaddingTop}</code></td><td></td></tr>
         * </table>
         *
         * @see #CardView_android_minWidth
         * @see #CardView_android_minHeight
         * @see #CardView_cardBackgroundColor
         * @see #CardView_cardCornerRadius
         * @see #CardView_cardElevation
         * @see #CardView_cardMaxElevation
         * @see #CardView_cardPreventCornerOverlap
         * @see #CardView_cardUseCompatPadding
         * @see #CardView_contentPadding
         * @see #CardView_contentPaddingBottom
         * @see #CardView_contentPaddingLeft
         * @see #CardView_contentPaddingRight
         * @see #CardView_contentPaddingTop
         */
        public static final int[] CardView = new int[]{
                android.R.attr.minWidth,
                android.R.attr.minHeight,
                attr.cardBackgroundColor,
                attr.cardCornerRadius,
                attr.cardElevation,
                attr.cardMaxElevation,
                attr.cardPreventCornerOverlap,
                attr.cardUseCompatPadding,
                attr.contentPadding,
                attr.contentPaddingBottom,
                attr.contentPaddingLeft,
                attr.contentPaddingRight,
                attr.contentPaddingTop
        };

        /**
         * @attr name android:minHeight
         */
        public static final int CardView_android_minHeight = 1;

        /**
         * @attr name android:minWidth
         */
        public static final int CardView_android_minWidth = 0;

        /**
         * @attr name cardBackgroundColor
         */
        public static final int CardView_cardBackgroundColor = 2;

        /**
         * @attr name cardCornerRadius
         */
        public static final int CardView_cardCornerRadius = 3;

        /**
         * @attr name cardElevation
         */
        public static final int CardView_cardElevation = 4;

        /**
         * @attr name cardMaxElevation
         */
        public static final int CardView_cardMaxElevation = 5;

        /**
         * @attr name cardPreventCornerOverlap
         */
        public static final int CardView_cardPreventCornerOverlap = 6;

        /**
         * @attr name cardUseCompatPadding
         */
        public static final int CardView_cardUseCompatPadding = 7;

        /**
         * @attr name contentPadding
         */
        public static final int CardView_contentPadding = 8;

        /**
         * @attr name contentPaddingBottom
         */
        public static final int CardView_contentPaddingBottom = 9;

        /**
         * @attr name contentPaddingLeft
         */
        public static final int CardView_contentPaddingLeft = 10;

        /**
         * @attr name contentPaddingRight
         */
        public static final int CardView_contentPaddingRight = 11;

        /**
         * @attr name contentPaddingTop
         */
        public static final int CardView_contentPaddingTop = 12;
    }
}
