/*
 * Repeats the fields of product exactly, as a separate public-field record type.
 */
package com.vallavio.digiliftiran.models;

public class product_list {

    public int Id,TypeId,SaleStatusId,Cost,CollectionId,Rate;
    public String Code,Name,CollectionName,SaleStatusName,Description,Comment,ImageName;
}
