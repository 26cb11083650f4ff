package flex.core.action.remote.executor

import flex.core.action.remote.ActionQuery
import flex.core.model.Document

/**
 * ActionExecutor - 액션 실행기 인터페이스
 *
 * ActionQuery를 실제로 실행합니다.
 */
interface ActionExecutor {

  /**
   * ActionQuery 실행
   *
   * @param query 실행할 액션 쿼리
   * @param document 액션 실행 컨텍스트 문서
   * @return 액션 실행 결과
   */
  suspend fun execute(query: ActionQuery, document: Document): Any?
}
