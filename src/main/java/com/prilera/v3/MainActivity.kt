package com.prilera.v3

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.prilera.v3.databinding.ActivityMainBinding

/**
 * The launcher: its content is the nav host of activity_main, which opens on the login screen.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityMainBinding.inflate(layoutInflater).root)
    }
}
