package jc.pictser.v2.res;

/**
 * Access to some different resources.
 */
public class Res {

}
