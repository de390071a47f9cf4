/*
 * Transition options for drawable loads. Each static factory builds a fresh instance and delegates
 * to the matching instance method, and every path ends in transition().
 */
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.TransitionFactory;

public final class c_2
        extends TransitionOptions<c_2, Drawable> {
    
    @NonNull
    public static c_2 m(
            @NonNull TransitionFactory<Drawable> transitionFactory) {
        // Accepts any transition factory, not only a cross-fade.
        return new c_2().transition(transitionFactory);
    }
    
    @NonNull
    public static c_2 n() {
        return new c_2().i();
    }
    
    @NonNull
    public static c_2 o(int duration) {
        return new c_2().j(duration);
    }
    
    @NonNull
    public static c_2 p(
            @NonNull DrawableCrossFadeFactory.Builder builder) {
        return new c_2().k(builder);
    }
    
    @NonNull
    public static c_2 q(
            @NonNull DrawableCrossFadeFactory transitionFactory) {
        return new c_2().l(transitionFactory);
    }
    
    @NonNull
    public c_2 i() {
        // An unconfigured builder, so the builder's default cross-fade duration applies.
        return k(new DrawableCrossFadeFactory.Builder());
    }
    
    @NonNull
    public c_2 j(int duration) {
        // The duration goes to the builder unchanged, with no range check here.
        return k(new DrawableCrossFadeFactory.Builder(duration));
    }
    
    @NonNull
    public c_2 k(
            @NonNull DrawableCrossFadeFactory.Builder builder) {
        // build() runs at once, so later changes to the builder do not reach these options.
        return l(builder.build());
    }
    
    @NonNull
    public c_2 l(
            @NonNull DrawableCrossFadeFactory transitionFactory) {
        return transition(transitionFactory);
    }
}
