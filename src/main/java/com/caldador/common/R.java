package com.caldador.common;

public final class R
{
	public static final class color
	{
		public static final int btn_image_normal = 2130968576;
		public static final int btn_image_pressed = 2130968577;
		public static final int btn_image_selected = 2130968578;
		public static final int progress_end = 2130968579;
		public static final int progress_start = 2130968580;
	}

	public static final class dimen
	{
		public static final int size_unit = 2131034112;
	}

	public static final class drawable
	{
		public static final int cmn_button_bg = 2130837504;
		public static final int custom_seekbar_progress = 2130837531;
		public static final int playicon = 2130837537;
		public static final int stub = 2130837543;
		public static final int thumb = 2130837544;
	}

	public static final class string
	{
		public static final int app_name = 2131099648;
		public static final int details_ok = 2131099650;
		public static final int pirated_msg = 2131099651;
		public static final int update_msg = 2131099649;
	}
}
