/*
 * Inflates the email editing layout and keeps its view binding only while the fragment's view
 * exists, clearing it again in onDestroyView; it holds no other state or behavior.
 */
package com.callefen.aria.view.profile.myprofile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callefen.aria.databinding.FragmentEditEmailBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditProfileEmailFragment : Hilt_EditProfileEmailFragment() {

    private var _binding: FragmentEditEmailBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance() = EditProfileEmailFragment()
    }
}
