package game;

/** Texts drawn in place of images. */
public final class Images {
	public static String[] genderFrames = { "Nam", "Nữ" };
	public static String[] tabHeaders = { "Bạn bè", "Người chơi", "Người chơi", "Cao thủ", "Cao thủ" };
	/** The foods of the shop by index; from 6 on they are feed for the farm's animals. */
	public static String[] foodNames = { "Bánh mì", "Cơm nắm", "Bánh bao", "Nước mía", "Chè đậu", "Trái cây", "chó", "gà", "vịt", "mèo" };
}
