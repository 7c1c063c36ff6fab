package jl_share;

/**
 * The shared images and sounds are found beside this class: jl_share/img and jl_share/sound.
 */
public class JLFrame {
}
