/*
 * Empty class with no fields or methods.
 */
package com.f1005468593.hxs.model;

public class ConfBean {
}
