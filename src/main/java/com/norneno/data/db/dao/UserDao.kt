package com.norneno.data.db.dao

import com.norneno.data.db.DataBaseHelper

// Provided by DataBaseDaggerModule; no caller reads or writes user data through it.
class UserDao(dataBaseHelper: DataBaseHelper)
