package com.caldador.common.more;

public final class R {
	public static final class color {
		public static final int btn_image_normal=0x7f040000;
		public static final int btn_image_pressed=0x7f040001;
		public static final int btn_image_selected=0x7f040002;
		public static final int progress_end=0x7f040003;
		public static final int progress_start=0x7f040004;
	}
	public static final class dimen {
		public static final int size_unit=0x7f050000;
	}
	public static final class drawable {
		public static final int cmn_button_bg=0x7f020000;
		public static final int custom_seekbar_progress=0x7f02001b;
		public static final int playicon=0x7f020021;
		public static final int ratingbar=0x7f020024;
		public static final int star_off=0x7f020025;
		public static final int star_on=0x7f020026;
		public static final int stub=0x7f020027;
		public static final int thumb=0x7f020028;
	}
	public static final class id {
		public static final int AppRating=0x7f090016;
		public static final int back=0x7f090019;
		public static final int gameList=0x7f09001a;
		public static final int imgGameLogo=0x7f090014;
		public static final int txtGameDesc=0x7f090017;
		public static final int txtGameName=0x7f090015;
		public static final int txtTitle=0x7f090018;
	}
	public static final class layout {
		public static final int gameitem=0x7f030000;
		public static final int moregame=0x7f030001;
	}
	public static final class string {
		public static final int app_name=0x7f060000;
		public static final int button_back=0x7f060005;
		public static final int details_ok=0x7f060002;
		public static final int pirated_msg=0x7f060003;
		public static final int title=0x7f060004;
		public static final int update_msg=0x7f060001;
	}
}
