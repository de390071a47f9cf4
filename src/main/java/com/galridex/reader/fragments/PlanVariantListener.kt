package com.galridex.reader.fragments

import com.galridex.reader.entities.ProductVariantOld

/** Told when the learner picks another plan in the plan list. */
interface PlanVariantListener {
    fun onPlanChanged(it: ProductVariantOld)
}
