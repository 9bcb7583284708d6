package com.vallavio.digiliftiran.items;

/**
 * One header slide: its id and the image file name under setting.url_sliders_image.
 */
public class SliderItems {

    public int id;
    public String file;

    public String getFile() {
        return file;
    }
}
