package game;

/** Texts drawn in place of images. */
public final class Images {
	public static String[] genderFrames = { "Nam", "Nữ" };
	public static String[] tabHeaders = { "Bạn bè", "Người chơi", "Người chơi", "Cao thủ", "Cao thủ" };
}
