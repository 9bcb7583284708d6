package com.vallavio.digiliftiran.classes;

/**
 * Callback contract; implementers receive an int code in refresh.
 */
public interface MyInterface {

    void refresh(int code);
    void total();

}
