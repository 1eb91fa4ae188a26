/*
 * The two registration outcomes; no stored status means undecided.
 */
package com.fentavio.appsprize.data.managers.network

enum class RegistrationStatus { UserRegistered, UserRegisterDenied }
