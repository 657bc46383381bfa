/*
 * Empty model class: no fields, no methods and no declared constructor.
 */
package com.obratec.models;

public class Analista {
    
}
