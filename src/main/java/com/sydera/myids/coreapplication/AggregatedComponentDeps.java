/*
 * Declares, through a single ComponentTreeDeps annotation, everything Hilt gathers to build one
 * component tree rooted at the application. It names three things: a list of aggregated dependency
 * holders, fifteen component and builder definitions, and the root. The class body is empty, so
 * the annotation is the only content and any change to the tree means editing these three lists.
 */
package com.sydera.myids.coreapplication;

import dagger.hilt.internal.aggregatedroot.codegen._com_sydera_myids_coreapplication_MyIDsApplication;
import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_ActivityComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_ActivityRetainedComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_FragmentComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_ServiceComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_ViewComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_ViewModelComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_ViewWithFragmentComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_ActivityComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_ActivityRetainedComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_FragmentComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_ServiceComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_ViewComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_ViewModelComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_ViewWithFragmentComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_components_SingletonComponent;

import hilt_aggregated_deps.a0_2;
import hilt_aggregated_deps.b0_2;
import hilt_aggregated_deps.c0_2;
import hilt_aggregated_deps.c_2;
import hilt_aggregated_deps.d0_2;
import hilt_aggregated_deps.d_2;
import hilt_aggregated_deps.e0_2;
import hilt_aggregated_deps.e_2;
import hilt_aggregated_deps.f0_2;
import hilt_aggregated_deps.f_2;
import hilt_aggregated_deps.g0_2;
import hilt_aggregated_deps.g_2;
import hilt_aggregated_deps.h0_2;
import hilt_aggregated_deps.h_2;
import hilt_aggregated_deps.i0_2;
import hilt_aggregated_deps.i_2;
import hilt_aggregated_deps.j_2;
import hilt_aggregated_deps.k_2;
import hilt_aggregated_deps.o_2;
import hilt_aggregated_deps.p_2;
import hilt_aggregated_deps.q_2;
import hilt_aggregated_deps.r_2;
import hilt_aggregated_deps.s_2;
import hilt_aggregated_deps.t_2;
import hilt_aggregated_deps.u_2;
import hilt_aggregated_deps.v_2;
import hilt_aggregated_deps.w_2;
import hilt_aggregated_deps.x_2;
import hilt_aggregated_deps.y_2;
import hilt_aggregated_deps.z_2;

/**
 * The aggregatedDeps entries a_2, b_2, l_2, m_2 and n_2 are written with their package and have no
 * import. Every other entry depends on an import above, so removing one of those imports stops
 * compilation. defineComponentDeps has seven components and seven matching builders, from Activity
 * to ViewWithFragment, plus SingletonComponent, for fifteen entries in all. rootDeps points at the
 * one application root, and the whole tree is built for that root.
 */
@ComponentTreeDeps(
    aggregatedDeps = {
      c_2.class,
      d_2.class,
      e_2.class,
      f_2.class,
      g_2.class,
      h_2.class,
      i_2.class,
      j_2.class,
      k_2.class,
      hilt_aggregated_deps.l_2.class,
      hilt_aggregated_deps.m_2.class,
      hilt_aggregated_deps.n_2.class,
      o_2.class,
      p_2.class,
      q_2.class,
      r_2.class,
      s_2.class,
      t_2.class,
      u_2.class,
      v_2.class,
      w_2.class,
      x_2.class,
      y_2.class,
      z_2.class,
      a0_2.class,
      b0_2.class,
      c0_2.class,
      d0_2.class,
      e0_2.class,
      f0_2.class,
      g0_2.class,
      h0_2.class,
      i0_2.class,
      hilt_aggregated_deps.a_2.class,
      hilt_aggregated_deps.b_2.class
    },
    defineComponentDeps = {
      _dagger_hilt_android_components_ActivityComponent.class,
      _dagger_hilt_android_components_ActivityRetainedComponent.class,
      _dagger_hilt_android_components_FragmentComponent.class,
      _dagger_hilt_android_components_ServiceComponent.class,
      _dagger_hilt_android_components_ViewComponent.class,
      _dagger_hilt_android_components_ViewModelComponent.class,
      _dagger_hilt_android_components_ViewWithFragmentComponent.class,
      _dagger_hilt_android_internal_builders_ActivityComponentBuilder.class,
      _dagger_hilt_android_internal_builders_ActivityRetainedComponentBuilder.class,
      _dagger_hilt_android_internal_builders_FragmentComponentBuilder.class,
      _dagger_hilt_android_internal_builders_ServiceComponentBuilder.class,
      _dagger_hilt_android_internal_builders_ViewComponentBuilder.class,
      _dagger_hilt_android_internal_builders_ViewModelComponentBuilder.class,
      _dagger_hilt_android_internal_builders_ViewWithFragmentComponentBuilder.class,
      _dagger_hilt_components_SingletonComponent.class
    },
    rootDeps = _com_sydera_myids_coreapplication_MyIDsApplication.class
)
public final class AggregatedComponentDeps {
}
