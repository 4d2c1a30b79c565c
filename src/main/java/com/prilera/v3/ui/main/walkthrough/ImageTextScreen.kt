/*
 * Shows one walkthrough page from its view binding and passes both buttons to the enclosing
 * SetupScreens fragment: next calls nextPage() and skip calls skip(). The page must therefore be
 * hosted as a child of SetupScreens, or a click fails on the cast.
 */
package com.prilera.v3.ui.main.walkthrough

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.prilera.v3.databinding.FragmentSetupImageTextBinding

class ImageTextScreen : Fragment() {


    private var _binding: FragmentSetupImageTextBinding? = null
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSetupImageTextBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.nextButton.setOnClickListener {
            (parentFragment as SetupScreens).nextPage()
        }
        binding.skipButton.setOnClickListener {
            (parentFragment as SetupScreens).skip()
        }
    }


}
