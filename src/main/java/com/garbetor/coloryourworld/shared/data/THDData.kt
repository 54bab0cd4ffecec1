/*
 * Generic contract exposing a data value of type T and an error of type E.
 */
package com.garbetor.coloryourworld.shared.data

interface THDData<T, E> {
    fun data(): T
    fun error(): E
}
