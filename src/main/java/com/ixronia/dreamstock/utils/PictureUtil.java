package com.ixronia.dreamstock.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures taken or picked for upload: read at about screen size, saved and compressed.
 */
public class PictureUtil {

	/**
	 * The picture at path, scaled down by a power of two until it is no larger than the screen.
	 */
	public static Bitmap getSmallBitmap_dynamic(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		DisplayMetrics dm = UIUtils.getResources().getDisplayMetrics();
		int reqWidth = Math.min(dm.widthPixels, dm.heightPixels);
		int reqHeight = Math.max(dm.widthPixels, dm.heightPixels);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= reqWidth
				|| options.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** Writes bm into dir (made if missing) as fileName: PNG for a .png name, else JPEG. */
	public static void saveBitmapToFile(Bitmap bm, String dir, String fileName) throws IOException {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		FileOutputStream out = new FileOutputStream(new File(folder, fileName));
		try {
			bm.compress(format, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/** Writes bmp to file as a JPEG of the given quality (0-100); false when it cannot be written. */
	public static boolean compressBmpToFile(Bitmap bmp, File file, int quality) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			boolean written = bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
			return written;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
