package igaworks.liveops.custom.notification;

public final class R {
	public static final class drawable {
		public static final int status_bar_icon = 0x7f020088;
		public static final int status_bar_icon_large = 0x7f020089;
	}
	public static final class string {
		public static final int app_name = 0x7f070000;
	}
}
