package com.gallabex.yingyuzuowen

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.kongzue.dialogx.DialogX

/**
 * Hosts the navigation graph (start: the study page) above a bottom bar of two buttons, 学习 and
 * 写作. The pages hide and show that bar themselves in their onStart.
 */
class MainActivity : AppCompatActivity() {
    private lateinit var bottomNavigationView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DialogX.init(this)
        setContentView(R.layout.activity_main)
        bottomNavigationView = findViewById(R.id.bottomNavigationView)

        val navController =
            (supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).navController
        val singleTop = NavOptions.Builder().setLaunchSingleTop(true).build()
        findViewById<Button>(R.id.btnXuexi).setOnClickListener {
            navController.navigate(R.id.xuexiFragment, null, singleTop)
        }
        findViewById<Button>(R.id.btnXiezuo).setOnClickListener {
            navController.navigate(R.id.xiezuoFragment, null, singleTop)
        }
    }

    fun hideBottomNavigationView() {
        bottomNavigationView.visibility = View.GONE
    }

    fun showBottomNavigationView() {
        bottomNavigationView.visibility = View.VISIBLE
    }

    fun isShowing(): Boolean = bottomNavigationView.visibility == View.VISIBLE
}
