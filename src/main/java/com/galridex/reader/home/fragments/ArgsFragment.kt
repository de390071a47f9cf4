package com.galridex.reader.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.galridex.learn.reader.databinding.ArgsFragmentBinding

/**
 * A simple [Fragment] subclass.
 * Use the [ArgsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ArgsFragment : HomeFragmentBase() {

    /**
     * This is assigned in onCreateView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ArgsFragmentBinding

    /**
     * The layout is inflated with attachToParent false, because the fragment manager attaches the
     * returned root to the container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = ArgsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment ArgsFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ArgsFragment()
    }
}
