/*
 * Builds Retrofit ApiService instances that all share one OkHttpClient, created once in init with
 * logging switched off and one-minute timeouts. Each provideApi call picks the base URL from its
 * flag and builds a fresh Retrofit with a Gson converter and a coroutine call adapter.
 */
package com.cyteza.easytouchind.service

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.cyteza.easytouchind.utils.AppConstants
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiProvider {
    private var BASE_URL = ""
    var REGISTER_URL = ""
    private val okHttpClient: OkHttpClient
    private var mCompositeDisposable: CompositeDisposable

    /**
     * An object's init runs once, on first access, so every service shares this single client.
     */
    init {
        REGISTER_URL = "https://register.example/wp-content/themes/theme/"
        okHttpClient = provideOkHttpClient(provideLoggingInterceptor())
        mCompositeDisposable = CompositeDisposable()
    }

    /**
     * Only the exact string "1" selects REGISTER_URL; "0", an empty string or any other value
     * falls back to AppConstants.BASE_URL.
     */
    fun provideApi(isFrom: String = "0"): ApiService {
        val baseUrl = if (isFrom.equals("1")) {
            REGISTER_URL
        } else {
            AppConstants.BASE_URL
        }
        // Each call overwrites BASE_URL, so it holds only the most recent choice.
        BASE_URL = baseUrl

        // Retrofit's baseUrl throws if the URL cannot be parsed or its path lacks a trailing
        // slash.
        return Retrofit
            .Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
            .create(ApiService::class.java)
    }


    /**
     * Provide custom client for http request
     */
    private fun provideOkHttpClient(interceptor: HttpLoggingInterceptor): OkHttpClient {
        // A one-minute limit on connect, read and write applies to every service built by
        // provideApi.
        return OkHttpClient()
            .newBuilder()
            .addInterceptor(interceptor)
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .build()
    }

    /**
     * Http logging interceptor, with logging turned off
     */
    private fun provideLoggingInterceptor(): HttpLoggingInterceptor {

        val logging = HttpLoggingInterceptor()

        logging.level = HttpLoggingInterceptor.Level.NONE

        return logging
    }



}
