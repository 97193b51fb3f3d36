package com.dorrira.MyDroidLib.image;

/**
 * the image which you pass to load can are those three:
 * 1)from directory of sdcard
 * 2)from url of network.
 * 3)from memory.
 * */
public enum ImageFrom {
    //which means the img resource is from sdcard.
    SDCARD,

    //which means the img resource is from network url.
    NETWORK_URL,

    //which means the img resource is from memory.
    MEMORY
}
