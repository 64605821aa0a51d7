package com.almetra.sdk;

public final class R {

	private R() {
		
	}
	
	public static final class attr {
		private attr() {

		}
		public static final int cardBackgroundColor = 0x7f020046;
		public static final int cardCornerRadius = 0x7f020047;
		public static final int cardElevation = 0x7f020048;
		public static final int cardMaxElevation = 0x7f020049;
		public static final int cardPreventCornerOverlap = 0x7f02004a;
		public static final int cardUseCompatPadding = 0x7f02004b;
		public static final int cardViewStyle = 0x7f02004c;
		public static final int contentPadding = 0x7f020068;
		public static final int contentPaddingBottom = 0x7f020069;
		public static final int contentPaddingLeft = 0x7f02006a;
		public static final int contentPaddingRight = 0x7f02006b;
		public static final int contentPaddingTop = 0x7f02006c;
	}
	
	public static final class color {
		private color() {

		}
		public static final int black = 0x7f04001e;
		public static final int black_transparency_75 = 0x7f04001f;
		public static final int black_transparency_95 = 0x7f040020;
		public static final int cardview_dark_background = 0x7f04002d;
		public static final int cardview_light_background = 0x7f04002e;
		public static final int cardview_shadow_end_color = 0x7f04002f;
		public static final int cardview_shadow_start_color = 0x7f040030;
		public static final int white = 0x7f04006b;
	}
	
	public static final class dimen {
		private dimen() {

		}
		public static final int cardview_compat_inset_shadow = 0x7f050050;
		public static final int cardview_default_elevation = 0x7f050051;
		public static final int cardview_default_radius = 0x7f050052;
		public static final int close_height = 0x7f050053;
		public static final int close_width = 0x7f050054;
	}
	
	public static final class id {

		private id() {
		}
		public static final int cv_img_activity = 0x7f07005a;
		public static final int fl_content = 0x7f070068;
		public static final int iv_close = 0x7f070074;
		public static final int webview = 0x7f0700c3;
	}
	
	public static final class layout {

		private layout() {
		}
		public static final int pps_u_webview = 0x7f0a002e;
		public static final int pps_u_webview_activity = 0x7f0a002f;
	}
	
	public static final class style {

		private style() {

		}
		public static final int AppBaseTheme = 0x7f0d0005;
		public static final int AppTheme = 0x7f0d0006;
		public static final int Base_CardView = 0x7f0d000c;
		public static final int CardView = 0x7f0d00a5;
		public static final int CardView_Dark = 0x7f0d00a6;
		public static final int CardView_Light = 0x7f0d00a7;
		public static final int PPS_Web_AppBaseTheme = 0x7f0d00a9;
		public static final int PPS_Web_AppStandardTheme = 0x7f0d00aa;
		public static final int PPS_Web_AppTheme = 0x7f0d00ab;
	}
	
	public static final class mipmap {
		private mipmap() {

		}
		public static final int pps_u_btn_close = 0x7f0b0001;
	}
	
	public static final class drawable {
		private drawable() {

		}
		public static final int pps_u_rounded_rectangle = 0x7f06007f;
	}
	
	public static final class styleable {
		private styleable() {


		}

		public static final int[] CardView = { 0x0101013f, 0x01010140, 0x7f020046, 0x7f020047, 0x7f020048, 0x7f020049, 0x7f02004a, 0x7f02004b, 0x7f020068, 0x7f020069, 0x7f02006a, 0x7f02006b, 0x7f02006c };
		public static final int CardView_android_minHeight = 1;
		public static final int CardView_android_minWidth = 0;
		public static final int CardView_cardBackgroundColor = 2;
		public static final int CardView_cardCornerRadius = 3;
		public static final int CardView_cardElevation = 4;
		public static final int CardView_cardMaxElevation = 5;
		public static final int CardView_cardPreventCornerOverlap = 6;
		public static final int CardView_cardUseCompatPadding = 7;
		public static final int CardView_contentPadding = 8;
		public static final int CardView_contentPaddingBottom = 9;
		public static final int CardView_contentPaddingLeft = 10;
		public static final int CardView_contentPaddingRight = 11;
		public static final int CardView_contentPaddingTop = 12;
	}
}
