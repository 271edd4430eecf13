package com;

import java.util.ArrayList;

/**
 * State shared between screens.
 */
public class StickerCounter {

	/** Stickers added from the editing screen's grid; the opacity control needs one. */
	public static int count;
	/** Stickers chosen in Sticker_FrameActivity. */
	public static int selectionCount;
	/** Folder under external storage where edited pictures are saved and the library looks. */
	public static String folderName = "PhotoEditor";
	/** Paths of the saved pictures the library shows. */
	public static ArrayList<String> imagePaths = new ArrayList<>();
}
