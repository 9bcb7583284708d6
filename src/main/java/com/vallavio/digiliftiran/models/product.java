/*
 * Plain public-field record of a product: ids, cost, rate, sale status and descriptive text.
 */
package com.vallavio.digiliftiran.models;

public class product {

    public int Id,TypeId,SaleStatusId,Cost,CollectionId,Rate;
    public String Code,Name,CollectionName,SaleStatusName,Description,Comment,ImageName;
}
