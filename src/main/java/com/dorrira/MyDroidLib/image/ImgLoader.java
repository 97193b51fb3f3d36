package com.dorrira.MyDroidLib.image;

/**
 * common image loader interface
 */

public interface ImgLoader {

	/**
	 * load image asynchronous
	 * */
	void loadImage(String imageUrl,LoadImgListener imgListener);
	
	/**
	 * load image asynchronous
     * @param forceLoad if true,we ignore the cache files
	 * @param imgListener receives the loaded image or the failure
	 * @param imageUrl the url of the image
	 * */
	void loadImage(String imageUrl,LoadImgListener imgListener,boolean forceLoad);
}
