package com.velmera.robiscreen.app.network

/**
 * Result of a repository request, published through LiveData. Success carries the body (null when
 * the server sent none). Error carries a message and, in data, the Throwable that caused it.
 */
sealed class Resource<T> {
    class Loading<T> : Resource<T>()
    class Success<T>(val data: T?) : Resource<T>()
    class Error<T>(val message: String?, val data: Throwable?) : Resource<T>()
}
