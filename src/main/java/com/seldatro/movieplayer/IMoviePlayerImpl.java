/*
 * Marker interface adding nothing to IAnimatable; the movie player implements it.
 */
package com.seldatro.movieplayer;

import com.prirorio.animation.IAnimatable;

public interface IMoviePlayerImpl extends IAnimatable
{
}
