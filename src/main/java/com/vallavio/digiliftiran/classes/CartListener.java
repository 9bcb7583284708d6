package com.vallavio.digiliftiran.classes;

/**
 * Lets the cart's rows call back into the cart screen: delete asks to remove the row at a
 * position, and total refreshes the sum after a quantity change.
 */
public interface CartListener {

    void delete(int position);
    void total();

}
