package com.cydebex.rmf.model;

/**
 * <H1>POD Version Model</H1>
 * <p>
 * Repository and build of the KUMO pod, as RMFPODVersionRequest reads them.
 * </p>
 */
public class PODversion {

    private String kumoRepo;
    private String kumoBuild;

    public PODversion(String kumoRepo, String kumoBuild) {
        this.kumoRepo = kumoRepo;
        this.kumoBuild = kumoBuild;
    }
}
