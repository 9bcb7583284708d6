/*
 * Plain public-field record of a category with its parent id, name and cover image.
 */
package com.vallavio.digiliftiran.models;

public class category {

    public int Id,ParentId;
    public String Name,CoverImageName;
}
