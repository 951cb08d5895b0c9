// Stand-in for an outside holder that no registry serves: it holds a storage in field S.
package com.google.firebase.datastorage

class a_2(@JvmField val S: JavaDataStorage)
