package com.obratec.models;

/**
 * A movement of a credit's kardex; the parts read none of its members.
 */
public class Movimiento {

}
