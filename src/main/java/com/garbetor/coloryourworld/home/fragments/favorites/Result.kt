/*
 * The common base for every result that renderResult's when dispatches on.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

sealed class Result
