// Stand-in for the B4A runtime's Colors: colour constants and ARGB/RGB.
package anywheresoftware.b4a.keywords.constants;

public class Colors {
	public static final int Black = 0xFF000000, White = 0xFFFFFFFF, Red = 0xFFFF0000, Green = 0xFF00FF00, Blue = 0xFF0000FF,
			Yellow = 0xFFFFFF00, Cyan = 0xFF00FFFF, Gray = 0xFF888888, DarkGray = 0xFF444444, LightGray = 0xFFCCCCCC,
			Transparent = 0;

	public static int ARGB(int alpha, int r, int g, int b) {
		return (alpha & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
	}

	public static int RGB(int r, int g, int b) {
		return ARGB(255, r, g, b);
	}
}
