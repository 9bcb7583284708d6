/*
 * Plain public-field record of a gallery item: id, display name and file name.
 */
package com.vallavio.digiliftiran.models;

public class gallery {

    public int Id;
    public String Name,FileName;
}
