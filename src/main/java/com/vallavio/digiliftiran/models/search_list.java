/*
 * Plain public-field record that holds only an id and a name.
 */
package com.vallavio.digiliftiran.models;

public class search_list {

    public int Id;
    public String Name;
}
