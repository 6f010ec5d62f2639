/*
 * Has no fields, so an instance carries no data.
 */
package com.ixtarex.gryb.pojo;

public class Forml {
}
