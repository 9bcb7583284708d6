package com.glide.slider.library.Animations;

/**
 * Stand-in for the glide slider library, which no registry here serves. The real class animates a
 * slide's description; the stand-in's slides carry none, so it only marks the choice.
 */
public class DescriptionAnimation {
}
