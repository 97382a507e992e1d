/*
 * Keeps one shared read-only list of four "sha256/"-prefixed Base64 hash strings in a fixed order.
 */
package com.dorvonix.network.constants

object ApiKeys {

    val BASE_API_KEYS = listOf(
        "sha256/Rx89gqb9Ta3/4sm2g7HZyBq7yGlAfOQp1Pgt2QLQHIM=",
        "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=",
        "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=",
        "sha256/lCppFqbkrlJ3EcVFAkeip0+44VaoJUymbnOaEUk7tEU="
    )

}
