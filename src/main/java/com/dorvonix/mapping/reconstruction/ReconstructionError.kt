/*
 * Sealed hierarchy of reconstruction failures, so a when over these subclasses can be checked for
 * exhaustiveness.
 */
package com.dorvonix.mapping.reconstruction

sealed class ReconstructionError : Exception() {

  class CouldNotCloseFirstReconstruction : ReconstructionError()
  class InvalidAsyncReconstructionStatus : ReconstructionError()
  class InvalidMapping : ReconstructionError()
  class InvalidStep : ReconstructionError()
  class NotEnoughSteps : ReconstructionError()
  class Unknown : ReconstructionError()
}
