// Stand-in for rxlifecycle2-components' RxAppCompatActivity (com.trello.rxlifecycle2:rxlifecycle-components),
// not the library: the served one extends android.support classes, so this one is an androidx
// AppCompatActivity. The app only extends it and calls none of its own members.
package com.trello.rxlifecycle2.components.support

import androidx.appcompat.app.AppCompatActivity

open class RxAppCompatActivity : AppCompatActivity()
