/*
 * Plain public-field record of a gallery category with cover image, name and description.
 */
package com.vallavio.digiliftiran.models;

public class gallery_category {

    public int Id;
    public String CoverImageName,Name,Description;
}
