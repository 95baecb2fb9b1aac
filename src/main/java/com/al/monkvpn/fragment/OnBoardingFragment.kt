/*
 * Inflates a layout whose root is an ImageView and shows the image passed to the constructor.
 */
package com.al.monkvpn.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.al.monkvpn.R

/**
 * One onboarding page: shows the image it is given.
 */
class OnBoardingFragment(private val imageRes: Int) : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast throws unless the layout's root is an ImageView; false leaves attaching to the
        // pager.
        val view = inflater.inflate(R.layout.fragment_on_boarding, container, false) as ImageView
        view.setImageResource(imageRes)
        return view
    }
}
