/*
 * Declares the injector type for ExperienceContractActivity as an AndroidInjector over it, with a
 * nested abstract builder base for it.
 */
package com.lorvatix.mobile.anxinsign.di;

import com.lorvatix.mobile.anxinsign.experiencecontract.ExperienceContractActivity;

import dagger.android.AndroidInjector;

public abstract class ExperienceContractActivityModule {

    public interface Builder extends AndroidInjector<ExperienceContractActivity> {

        abstract class BuilderBase extends AndroidInjector.Builder<ExperienceContractActivity> {}
    }
}
